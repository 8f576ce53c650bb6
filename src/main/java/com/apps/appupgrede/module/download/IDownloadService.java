package com.apps.appupgrede.module.download;

import g.d0;

import retrofit2.b_2;
import retrofit2.q.e_2;
import retrofit2.q.h_2;
import retrofit2.q.t;
import retrofit2.q.u;

public interface IDownloadService {
    @e_2
    @t
    b_2<d0> download(@h_2("Range") String range, @u String url);
}

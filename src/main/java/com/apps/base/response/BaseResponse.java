package com.apps.base.response;

/**
 * Reply to an analytics event; callers only log it.
 */
public class BaseResponse {
}

package com.apps.base.request;

/**
 * Body of the app-launch event; no caller sends one yet.
 */
public class AppLaunchRequest {
}

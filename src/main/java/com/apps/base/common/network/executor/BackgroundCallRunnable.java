/*
 * Declares an empty generic Runnable base; subclasses supply run.
 */
package com.apps.base.common.network.executor;

public abstract class BackgroundCallRunnable<T> implements Runnable {

}

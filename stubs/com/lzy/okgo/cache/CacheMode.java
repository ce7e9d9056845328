// Stand-in for OkGo 3 (com.lzy.net:okgo) com.lzy.okgo.cache.CacheMode: the cache modes the callers ask for.
package com.lzy.okgo.cache;

/**
 * Only two of OkGo's cache modes exist here.
 */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}

package com.appodeal.ads.adapters.yandex

object LazyHolder {

    /**
     * Kotlin's default lazy mode is synchronized, so creation runs once across threads.
     */
    @JvmField
    val instanceLazy: Lazy<YandexSingleton> = lazy(LazyInitializer)

    // Created on first access and shared afterwards.
    @JvmStatic
    val instance: YandexSingleton by instanceLazy
}

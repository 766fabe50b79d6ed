package ru.mibetec.base.model.network

/**
 * The backend's two API generations: the base path and the request and error handling differ
 * (RetrofitApiProvider).
 */
enum class ApiType {
    LEGACY_1_x,
    NEW_2_x
}

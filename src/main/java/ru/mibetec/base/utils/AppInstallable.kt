package ru.mibetec.base.utils

/**
 * Приложение, устанавливаемое по имени пакета.
 */
interface AppInstallable {
    /**
     * PlayStoreLauncher.openStoreFor uses this to build the store page link.
     */
    fun getPackageName(): String
}

package com.zenberel.delivery.notifications.push_services

import dagger.Module

/**
 * Dagger module with dependencies for Huawei push service
 */
@Module
class HuaweiPushServiceModule : BasePushServiceModule<HuaweiNotificationService>()

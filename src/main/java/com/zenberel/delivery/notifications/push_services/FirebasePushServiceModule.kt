package com.zenberel.delivery.notifications.push_services

import dagger.Module

/**
 * Dagger module with dependencies for Firebase push service
 */
@Module
class FirebasePushServiceModule : BasePushServiceModule<FirebaseNotificationService>()

/*
 * Room database for user locations, kept as a process-wide singleton that wraps its DAO calls in
 * RxJava types. getInstance builds the database once, under the class lock, from the application
 * context. The Completable helpers run DAO work only when they are subscribed.
 */
package com.zenberel.delivery.model;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenberel.delivery.model.location.UserLocationDao;
import com.zenberel.delivery.model.location.UserLocation;

import io.reactivex.Single;

import java.util.List;

public abstract class AppDatabase extends RoomDatabase {
  private static AppDatabase instance;

  public abstract UserLocationDao getUserLocationDao();

  public static synchronized AppDatabase getInstance(Context context) {
    if (instance == null) {
      // If a schema version change has no migration, Room drops and recreates the tables, so
      // stored locations can be lost.
      instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mibetec_database")
        .fallbackToDestructiveMigration()
        .build();
    }
    return instance;
  }

  public Single<List<UserLocation>> getAllUserLocations() {
    return getUserLocationDao().getAll();
  }

  public io.reactivex.Completable insertUserLocation(final UserLocation userLocation) {
    return io.reactivex.Completable.fromRunnable(() -> getUserLocationDao().insert(userLocation));
  }

  public io.reactivex.Completable removeAll(final List<UserLocation> userLocations) {
    return io.reactivex.Completable.fromRunnable(() -> getUserLocationDao().deleteAll(userLocations));
  }
}

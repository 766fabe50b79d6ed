/*
 * Storage for UserLocation records: a deferred read of all rows, insert one, delete a batch.
 */
package com.zenberel.delivery.model.location;

import io.reactivex.Single;

import java.util.List;

public interface UserLocationDao {
    Single<List<UserLocation>> getAll();

    void insert(UserLocation users);

    void deleteAll(List<UserLocation> userLocations);
}

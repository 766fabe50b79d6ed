/*
 * Callback receiving either a completed load or its Consts.Errors failure.
 */
package com.zenberel.delivery.model;

import ru.mibetec.base.model.network.Consts;

public interface LoadCallback {
    void onError(Consts.Errors error);

    void onSuccess();
}

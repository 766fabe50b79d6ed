/*
 * Holds the reasons for abandoning one order, fetched from the server through Retrofit and
 * refreshed through the Updatable base class. needsUpdate asks for a fetch when the base class
 * says so or when no reasons are loaded. performUpdate makes a blocking request for this orderId
 * and replaces the list only when the server sends a successful, non-empty answer.
 */
package com.zenberel.delivery.model;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.order.abandon.AbandonOrderApi;
import com.zenberel.delivery.model.order.abandon.AbandonReasonsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.RetrofitApiProvider;

public class AbandonReasonsList extends Updatable {
    private static final long serialVersionUID = 1L;

    private List<AbandonReason> abandonReasons = new ArrayList<>();
    private final String orderId;

    /**
     * 2 * 3600 * 1000 = 7,200,000 ms; getTimeBetweenUpdates returns this as the refresh interval.
     */
    private static final long TWO_HOURS = 2 * 3600 * 1000;

    public AbandonReasonsList(String orderId) {
        super();
        this.orderId = orderId;
    }

    /**
     * @return Причины, по которым можно отменить заказ
     */
    public List<AbandonReason> getAbandonReasons() {
        return abandonReasons;
    }

    @Override
    public boolean needsUpdate() {
        // This stays true until a fetch succeeds, because performUpdate never stores an empty
        // list.
        return super.needsUpdate() || abandonReasons.isEmpty();
    }

    @Override
    protected Consts.Errors performUpdate() {
        // execute() blocks the calling thread. A thrown error, a failed status, a null body, or a
        // null or empty list each return UNKNOWN_ERROR and keep the old list; null means success.
        try {
            Response<AbandonReasonsResponse> response = RetrofitApiProvider.requireInstance()
                    .createApi(AbandonOrderApi.class, ApiType.NEW_2_x, new GsonBuilder(), "OrderAbandonApi")
                    .getAbandonReasons(orderId)
                    .execute();

            AbandonReasonsResponse r = response.body();

            if (response.isSuccessful() && r != null) {
                List<AbandonReason> reasons = r.getAbandonReasons();
                if (reasons != null && !reasons.isEmpty()) {
                    abandonReasons = reasons;
                    return null;
                } else {
                    return Consts.Errors.UNKNOWN_ERROR;
                }
            } else {
                return Consts.Errors.UNKNOWN_ERROR;
            }
        } catch (Throwable e) {
            return Consts.Errors.UNKNOWN_ERROR;
        }
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return TWO_HOURS;
    }

}

/*
 * Keeps a list of items fetched from the server in pages. performUpdate replaces the list with a
 * first page, and performPaging appends the next one. Both send the request built by a subclass's
 * getRequest and convert the JSON reply with parseResponse. Both return null on success and an
 * error value otherwise. canLoadMore stays true only while the last fetch produced at least one
 * item.
 */
package com.zenberel.delivery.model.messages;

import app.core.base.logging.Logger;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.Pageable;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;

public abstract class MessagesList<T> extends Pageable<T>
{
	/**
	 * Set from the size of the most recent parsed batch; false until a first fetch succeeds.
	 */
	protected boolean canLoadMore;
	protected ArrayList<T> items = new ArrayList<T>();
	protected int nextPage;

	public MessagesList()
	{
		super();
		nextPage = 1;
	}

	@Override
	public boolean canLoadMore()
	{
		return canLoadMore;
	}

	@Override
	public List<T> getItems()
	{
		// Callers get a read-only view, and performUpdate swaps in a new list object, so a view
		// taken earlier keeps showing the old items.
		return Collections.unmodifiableList(items);
	}

	@Override
	protected long getTimeBetweenUpdates()
	{
		return 0;
	}

	protected abstract HttpRequest getRequest(boolean continuing);

	@Override
	protected Consts.Errors performPaging()
	{
		// Passing true asks the subclass for a request that continues from what is already loaded.
		Response response = ApiClient.execute(getRequest(true));
		if (response.isEmpty())
		{
			try
			{
				ArrayList<T> newItems = parseResponse(response.getJsonObject());
				// The page counter and the items change only after parsing succeeds, so a parse
				// failure leaves the list as it was.
				this.nextPage++;
				this.canLoadMore = newItems.size() > 0;
				items.addAll(newItems);
				return null;
			}
			catch (Exception ex)
			{
				Logger.error("Cannot update messages list", ex);
				Logger.warning("SERVER: Cannot parse " + getClass().getSimpleName(), ex);
				return Consts.Errors.UNKNOWN_ERROR;
			}
		}
		else
		{
			return response.getFirstError();
		}
	}

	@Override
	protected Consts.Errors performUpdate()
	{
		Response response;
		// Skips the network call entirely when logged out and reports an invalid session.
		if (AuthorizationManager.getInstance().isLoggedOut())
		{
			return Consts.Errors.INVALID_SESSION;
		}

		response = ApiClient.execute(getRequest(false));
		if (response.isEmpty())
		{
			try
			{
				ArrayList<T> newItems = parseResponse(response.getJsonObject());
				canLoadMore = newItems.size() > 0;
				// Replaces rather than appends and resets nextPage to 1, so a refresh discards any
				// pages loaded before.
				this.items = newItems;
				this.nextPage = 1;
				return null;
			}
			catch (Exception ex)
			{
				Logger.error("Cannot update messages list", ex);
				Logger.warning("SERVER: Cannot parse " + getClass().getSimpleName(), ex);
				return Consts.Errors.UNKNOWN_ERROR;
			}
		}
		else
		{
			return response.getFirstError();
		}
	}

	protected abstract ArrayList<T> parseResponse(JSONObject response) throws JSONException;
}

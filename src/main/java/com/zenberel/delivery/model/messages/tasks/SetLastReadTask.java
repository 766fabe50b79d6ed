/*
 * Background task that tells the server which message the user read last. The flag picks the chat
 * endpoint or the general message endpoint. The Response is returned for AsyncTask to hand to
 * onPostExecute.
 */
package com.zenberel.delivery.model.messages.tasks;

import android.os.AsyncTask;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;

import ru.mibetec.base.model.network.Consts;

public class SetLastReadTask extends AsyncTask<Void, Void, Response>
{
	private Long chatId = 0l;
	private Long messageId = 0l;
	private final boolean chatMessage;

	public SetLastReadTask(Long chatId, Long messageId, boolean chatMessage)
	{
		this.chatId = chatId;
		this.messageId = messageId;
		this.chatMessage = chatMessage;
	}

	@Override
	protected Response doInBackground(Void... params)
	{
		HttpRequest request;
		if (chatMessage)
		{
			request = new HttpRequest(Consts.Methods.SET_LAST_READ_CHAT_MESSAGE);
		}
		else
		{
			request = new HttpRequest(Consts.Methods.SET_LAST_READ_MESSAGE);
			// Only the non-chat endpoint is switched to POST; the chat request keeps HttpRequest's
			// default method.
			request.setHttpMethod("POST");
		}
		
		request.addParam("message_id", String.valueOf(this.messageId));
		// chat_id is sent only when it is neither null nor 0.
		if (this.chatId != null && this.chatId != 0)
		{		
			request.addParam("chat_id", String.valueOf(this.chatId));
		}
		return ApiClient.execute(request);
	}
}

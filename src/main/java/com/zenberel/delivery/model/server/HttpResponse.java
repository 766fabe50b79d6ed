package com.zenberel.delivery.model.server;

/**
 * Класс для хранения ответа на запрос.
 */
public class HttpResponse {
	/**
	 * HTTP код ответа.
	 */
	private int statusCode;

	/**
	 * Тело ответа.
	 */
	private String body;

	/**
	 * Null unless the status was 200, because SharedHTTPClient reads the body only in that case.
	 */
	public String getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}

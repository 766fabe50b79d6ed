package com.zenberel.delivery.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

/**
 * Представляет собой одну причину для отмены заказа
 */
public class AbandonReason implements Serializable {
  /**
   * Fixed so that previously serialized instances still deserialize. Change it only when the field
   * layout becomes incompatible.
   */
  private static final long serialVersionUID = 6762203734507577682L;

  private final String reason;
  private final int id;

  public AbandonReason(String reason, int id) {
    this.reason = reason;
    this.id = id;
  }

  /**
   * Создает {@link AbandonReason} из json-а, который приходит с сервера
   * @param json Объект json, который мы парсим
   * @return Сам AbandonReason
   * @throws JSONException Любые проблемы парсинга
   */
  public static AbandonReason fromJson(JSONObject json) throws JSONException {
    // The server keys are "name" and "reason_id". json.get throws JSONException when either key is
    // absent.
    String reason = JsonUtils.getStringValue(json.get("name"));
    int id = JsonUtils.getInt(json.get("reason_id"));

    return new AbandonReason(reason, id);
  }

  /**
   * @return id причины
   */
  public int getId() {
    return id;
  }

  /**
   * @return Сама причина в человеческом читабельном виде
   */
  public String getReason() {
    return reason;
  }
}

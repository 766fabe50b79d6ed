package ru.mibetec.model.order.local;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class OrderInstruction implements Serializable {

  /**
   * Keep this value fixed while the fields stay compatible. Serialized instances carrying another
   * value fail to deserialize.
   */
  private static final long serialVersionUID = -8137544615950734709L;

  /** Text content with HTML markup. */
  private final String contentHtml;

  /** Whether the instruction is marked as important. */
  private final boolean isImportant;

  public OrderInstruction(String contentHtml, boolean isImportant) {
    this.isImportant = isImportant;
    this.contentHtml = contentHtml;
  }

  /** Restore simple data structure from JSON. */
  public static OrderInstruction fromJson(JSONObject json) throws JSONException {
    // Absent or JSON-null keys give null content and a false flag, so callers must handle a null
    // contentHtml.
    String contentHtml = null;
    if (!json.isNull("content_html")) {
      contentHtml = JsonUtils.getStringValue(json.get("content_html"));
    }
    boolean isImportant = false;
    if (!json.isNull("is_important")) {
      isImportant = JsonUtils.getBoolean(json.get("is_important"));
    }
    return new OrderInstruction(contentHtml, isImportant);
  }

  /** Get text content of the instruction message. */
  public String getContentHtml() {
    return contentHtml;
  }

  /** Get importance flag of the instruction message. */
  public boolean isImportant() {
    return isImportant;
  }
}

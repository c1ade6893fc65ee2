/*
 * Maps column values to and from storable forms: both enums by constant name, long and string
 * lists as JSON text through one shared Gson, and booleans as 1 or 0.
 */
package com.dalrerio.player.database;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public final class Converters {
  private final Gson gson = new Gson();

  private final Type longListType = new LongListTypeToken().getType();

  private final Type stringListType = new StringListTypeToken().getType();

  /**
   * valueOf throws IllegalArgumentException when the stored name matches no constant.
   */
  public final ContentType toContentType(String contentType) {
    return ContentType.valueOf(contentType);
  }

  public final ImageFilterType toImageFilterType(String imageFilterType) {
    return ImageFilterType.valueOf(imageFilterType);
  }

  public final String fromContentType(ContentType contentType) {
    return contentType.name();
  }

  public final String fromImageFilterType(ImageFilterType imageFilterType) {
    return imageFilterType.name();
  }

  /**
   * Here there is no fallback: malformed JSON throws, and empty text yields null.
   */
  public final ArrayList<Long> toLongList(String value) {
    return gson.fromJson(value, longListType);
  }

  public final ArrayList<String> toStringList(String str) {
    // A bare value is wrapped so it parses as a JSON array
    if (str.length() > 0 && !str.startsWith("[")) {
      str = "[" + str + "]";
    }
    ArrayList<String> result;
    try {
      // A null result falls back to an empty list
      result = Objects.requireNonNull(gson.fromJson(str, stringListType));
    } catch (Exception e) {
      result = new ArrayList<>();
    }
    return result;
  }

  public final String fromLongList(ArrayList<Long> list) {
    return gson.toJson(list);
  }

  public final String fromStringList(ArrayList<String> list) {
    return gson.toJson(list);
  }


  public final int fromBoolean(boolean value) {
    return value ? 1 : 0;
  }
  /**
   * Only 1 reads as true; 0, 2 or -1 all read as false.
   */
  public final boolean toBoolean(int value) {
    return value == 1;
  }
}

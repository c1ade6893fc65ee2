/*
 * Captures the generic List type that Converters passes to Gson for long lists.
 */
package com.dalrerio.player.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListTypeToken extends TypeToken<List<? extends Long>> {
  LongListTypeToken() {}
}

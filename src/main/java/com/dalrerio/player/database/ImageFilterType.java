/*
 * Defines the two image filter choices, with codes 0 and 1, and exposes them through the same
 * cached array and Companion ValuesProvider as ContentType. Converters stores these by constant
 * name, not by code.
 */
package com.dalrerio.player.database;

import enums.CodedEnum;

public enum ImageFilterType implements CodedEnum<Integer> {
  ORIGINAL(0),
  BLACK_WHITE(1);

  private final int code;

  ImageFilterType(int code) {
    this.code = code;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  public static final Companion Companion = new Companion();
  private static final ImageFilterType[] VALUES = values();

  public static final ImageFilterType[] getValues() {
    return VALUES;
  }

  public static final class Companion
      implements CodedEnum.ValuesProvider<ImageFilterType> {
    private Companion() {}

    @Override
    public ImageFilterType[] getValues() {
      return ImageFilterType.getValues();
    }
  }
}

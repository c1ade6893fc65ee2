/*
 * Defines the kinds of content as enum constants, each carrying an integer code from 0 to 30 that
 * equals its declaration position. The constant array is exposed both statically and through a
 * Companion that implements CodedEnum.ValuesProvider.
 */
package com.dalrerio.player.database;

import enums.CodedEnum;

public enum ContentType implements CodedEnum<Integer> {
  NO(0),
  OCR(1),
  NOTE(2),
  TASK(3),
  NUSIC(4),
  PAINT(5),
  CLOCK(6),
  SUDOKU(7),
  CAMERA(8),
  WEATHER(9),
  GALLERY(10),
  BROWSER(11),
  KEYBOARD(12),
  REMINDER(13),
  CALENDAR(14),
  TRANSLATOR(15),
  DOWNLOADER(16),
  GIF_MAKER(17),
  PIXEL_ART(18),
  PUZZLE_ART(19),
  QR_SCANNER(20),
  PDF_READER(21),
  PDF_SCANNER(22),
  BOOK_READER(23),
  FILE_MANAGER(24),
  PHOTO_EDITOR(25),
  MUSIC_PLAYER(26),
  VIDEO_PLAYER(27),
  VIDEO_EDITOR(28),
  PHOTO_ENLARGER(29),
  VOICE_RECORDER(30);

  private final int code;

  ContentType(int code) {
    this.code = code;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  public static final Companion Companion = new Companion();
  /**
   * Filled once by values() when the class loads, so getValues returns this same array on every
   * call rather than a fresh copy.
   */
  private static final ContentType[] VALUES = values();

  public static final ContentType[] getValues() {
    return VALUES;
  }

  public static final class Companion
      implements CodedEnum.ValuesProvider<ContentType> {
    private Companion() {}

    @Override
    public ContentType[] getValues() {
      return ContentType.getValues();
    }
  }
}

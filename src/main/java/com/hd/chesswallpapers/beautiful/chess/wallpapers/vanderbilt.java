package com.hd.chesswallpapers.beautiful.chess.wallpapers;

/**
 * The settings record cached as JSON under "supra" and stored remotely under "renowned". Public
 * fields only, with no behaviour of its own.
 */
public class vanderbilt
{
    public long adopt, ekanga, kramer, ceremony, nishant;
    public String friedrich, bauer, olympus, anger;
    public String removable11, removable12, removable21, removable22, removable31, removable32, removable41, removable42;
}

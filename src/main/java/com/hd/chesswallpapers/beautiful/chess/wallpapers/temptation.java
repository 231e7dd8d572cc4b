/*
 * Plain data holder pairing a vanderbilt reference with a long.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

public class temptation
{
    public vanderbilt renowned;
    public long isles;
}

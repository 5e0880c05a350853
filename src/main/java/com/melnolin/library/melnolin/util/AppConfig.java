/*
 * Holds the image URL pieces of the app config, which Gson fills from the JSON keys named in each
 * @SerializedName and which ImageUrlBuilder reads to assemble songlist, album, radio and artist
 * image URLs. Each URL kind has a begin prefix, one or more numbered size strings and a suffix.
 * Most kinds also have a modulus that picks a directory. The numbered size fields stay loose after
 * parsing, and buildSizeArrays copies them into arrays so a size can be picked by index. It has to
 * run after every parse and before any URL is built, because the array fields have no JSON key of
 * their own.
 */
package com.melnolin.library.melnolin.util;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    /**
     * ImageUrlBuilder uses songlist size1 for size index 0 and size2 for every other index. It
     * parses the mod string as an int on each call.
     */
    @SerializedName("songlist_simage_begin")
    public String songlistSimageBegin;

    @SerializedName("songlist_simage_size1")
    public String songlistSimageSize1;

    @SerializedName("songlist_simage_size2")
    public String songlistSimageSize2;

    @SerializedName("songlist_simage_suffix")
    public String songlistSimageSuffix;

    @SerializedName("songlist_image_mod")
    public String songlistImageMod;

    @SerializedName("album_simage_begin")
    public String albumSimageBegin;

    @SerializedName("album_simage_suffix")
    public String albumSimageSuffix;

    @SerializedName("album_cimage_suffix")
    public String albumCimageSuffix;

    @SerializedName("album_cimage_begin")
    public String albumCimageBegin;

    /**
     * Both album mods are kept as strings and parsed as ints on every URL build. mod1 reduces the
     * id, and mod2 then splits the remainder into two directory levels.
     */
    @SerializedName("album_image_mod1")
    public String albumImageMod1;

    @SerializedName("album_image_mod2")
    public String albumImageMod2;

    @SerializedName("album_simage_size1")
    public String albumSimageSize1;

    @SerializedName("album_simage_size2")
    public String albumSimageSize2;

    @SerializedName("album_simage_size3")
    public String albumSimageSize3;

    @SerializedName("album_simage_size4")
    public String albumSimageSize4;

    @SerializedName("album_simage_size5")
    public String albumSimageSize5;

    /**
     * Filled only by buildSizeArrays, with albumSimageSize1 at index 0 through albumSimageSize5 at
     * index 4.
     */
    public String[] albumSimageSizes;

    @SerializedName("radio_simage_begin")
    public String radioSimageBegin;

    /**
     * Filled only by buildSizeArrays with the eight radio size fields in order, size1 at index 0.
     */
    public String[] radioSimageSizes;

    @SerializedName("radio_simage_size1")
    public String radioSimageSize1;

    @SerializedName("radio_simage_size2")
    public String radioSimageSize2;

    @SerializedName("radio_simage_size3")
    public String radioSimageSize3;

    @SerializedName("radio_simage_size4")
    public String radioSimageSize4;

    @SerializedName("radio_simage_size5")
    public String radioSimageSize5;

    @SerializedName("radio_simage_size6")
    public String radioSimageSize6;

    @SerializedName("radio_simage_size7")
    public String radioSimageSize7;

    @SerializedName("radio_simage_size8")
    public String radioSimageSize8;

    @SerializedName("radio_simage_suffix")
    public String radioSimageSuffix;

    @SerializedName("radio_cimage_begin")
    public String radioCimageBegin;

    @SerializedName("radio_cimage_size1")
    public String radioCimageSize1;

    @SerializedName("radio_cimage_suffix")
    public String radioCimageSuffix;

    @SerializedName("artist_simage_begin")
    public String artistSimageBegin;

    @SerializedName("artist_simage_size1")
    public String artistSimageSize1;

    @SerializedName("artist_simage_size2")
    public String artistSimageSize2;

    @SerializedName("artist_simage_size3")
    public String artistSimageSize3;

    @SerializedName("artist_simage_size4")
    public String artistSimageSize4;

    @SerializedName("artist_simage_size5")
    public String artistSimageSize5;

    public String[] artistSimageSizes;

    @SerializedName("artist_simage_suffix")
    public String artistSimageSuffix;

    @SerializedName("artist_cimage_begin")
    public String artistCimageBegin;

    @SerializedName("artist_cimage_size1")
    public String artistCimageSize1;

    @SerializedName("artist_cimage_size2")
    public String artistCimageSize2;

    /**
     * Two entries, cimage size1 then size2. ImageUrlBuilder picks one of them by size % 2.
     */
    public String[] artistCimageSizes;

    @SerializedName("artist_cimage_suffix")
    public String artistCimageSuffix;

    /**
     * Unlike the other mods this is an int field, so ImageUrlBuilder uses it in the modulo
     * directly, without parsing.
     */
    @SerializedName("artist_image_mod")
    public int artistImageMod;

    /**
     * 拿到配置兴趣之后, 就build得到一个图片大小的数组.
     */
    public void buildSizeArrays() {
        // Each call builds new arrays from the current field values, so changing a size field
        // afterwards needs another call. A field missing from the JSON leaves a null entry.
        albumSimageSizes = new String[] {
                albumSimageSize1,
                albumSimageSize2,
                albumSimageSize3,
                albumSimageSize4,
                albumSimageSize5,
        };

        radioSimageSizes = new String[] {
                radioSimageSize1,
                radioSimageSize2,
                radioSimageSize3,
                radioSimageSize4,
                radioSimageSize5,
                radioSimageSize6,
                radioSimageSize7,
                radioSimageSize8
        };

        artistSimageSizes = new String[] {
                artistSimageSize1,
                artistSimageSize2,
                artistSimageSize3,
                artistSimageSize4,
                artistSimageSize5
        };

        artistCimageSizes = new String[] {
                artistCimageSize1,
                artistCimageSize2
        };
    }

}

/*
 * Builds image URLs for songlists, albums, radios and artists from the pieces held in an
 * AppConfig. A single lazily created instance holds the config, installed either by
 * loadLocalConfig from a bundled raw JSON resource or directly by setAppConfig. One of these must
 * run before any getter, because every getter dereferences appConfig. Each getter checks its size
 * and id, then joins a prefix, directories derived from the numeric id, the id itself, a size
 * string and a suffix.
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melnolin.library.R;
import com.melnolin.library.melnolin.io.GsonHelper;

import java.io.IOException;

/**
 * 图片Url生成
 * 
 */
public class ImageUrlBuilder {
	/**
	 * 单例
	 */
	private static volatile ImageUrlBuilder instance = null;
	/**
	 * app config
	 */
	private AppConfig appConfig;

	/**
	 * 私有构造（单例）
	 */
	private ImageUrlBuilder() {
	}

	/**
	 * 单例的获取 先判断，在同步
	 * 
	 * @return
	 */
	public static ImageUrlBuilder getInstance() {
		// Double-checked locking. The volatile field makes the instance created inside the lock
		// visible to threads that skip the lock.
		if (instance == null) {
			synchronized (ImageUrlBuilder.class) {
				if (instance == null) {
					instance = new ImageUrlBuilder();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取歌单大图
	 * 
	 * @param socialId
	 * @param listImgSize
	 * @return
	 */
	public String getSonglistImageUrl(String socialId, int listImgSize) {
		if (listImgSize > 4 || listImgSize < 0) {
			throw new RuntimeException("imgSize must be 小于5 然后又要大于0");
		}

		// Example with a songlist mod of 100: id "12345" and size 0 give begin + "45/12345" +
		// size1 + suffix, and sizes 1 to 4 all use size2. The id is parsed as an int, so a
		// non-numeric id or one beyond the int range throws NumberFormatException.
		return String.format(
				"%s%s/%s%s%s",
				appConfig.songlistSimageBegin,
				Integer.parseInt(socialId) % Integer.parseInt(appConfig.songlistImageMod),
				socialId,
				listImgSize == 0 ? appConfig.songlistSimageSize1 : appConfig.songlistSimageSize2,
				appConfig.songlistSimageSuffix);
	}

	/**
	 * 获取专辑图
	 * 
	 * @param albumId
	 * @param type
	 * @param size
	 * @return
	 */
	public String getAlbumImageUrl(String albumId, int type, int size) {
		if (size > 4 || size < 0) {
			throw new RuntimeException("imgSize must be 小于5 然后又要大于0");
		}

		if (TextUtils.isEmpty(albumId)) {
			throw new RuntimeException("有点诚意，把专辑ID传进来");
		}

		// Example with mod1 1000 and mod2 100: id 123456 gives 123456 % 1000 = 456, then 456 / 100
		// = 4 and 456 % 100 = 56, so the path is begin + "4/56/123456" + size + suffix. The
		// division is already integer division, so Math.floor leaves it unchanged. Because size is
		// 0 to 4, size % 6 equals size.
		return String.format("%s%s/%s/%s%s%s",
				type == 0 ? appConfig.albumSimageBegin : appConfig.albumCimageBegin,
				(int) Math.floor(Long.parseLong(albumId) % Integer.parseInt(appConfig.albumImageMod1)
						/ Integer.parseInt(appConfig.albumImageMod2)),
				Long.parseLong(albumId) % Integer.parseInt(appConfig.albumImageMod1) % Integer.parseInt(appConfig.albumImageMod2),
				albumId, appConfig.albumSimageSizes[size % 6],
				type == 0 ? appConfig.albumSimageSuffix : appConfig.albumCimageSuffix);
	}

	/**
	 * 加载配置
	 * 
	 * @param context
	 */
	public void loadLocalConfig(Context context) {

		AppConfig config = null;
		try {
			final String json = RawResourceReader.readRawResource(context,
					R.raw.config_oot);
			config = GsonHelper.getInstance().getGson().fromJson(json, AppConfig.class);
			// The size arrays are built before the config is installed, so a config loaded through
			// this path never reaches the getters with null arrays.
			config.buildSizeArrays();
		} catch (IOException e) {
			Log.e("MelnolinAppConfigUtil", "local-app-config read error");
		}

		if (config != null) {
			this.setAppConfig(config);
		}

	}

	/**
	 * @param appConfig
	 */
	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	/**
	 * 获取电台图片
	 * 
	 * @param radioId
	 * @param type
	 * @param size
	 * @return
	 */
	public String getRadioImageUrl(String radioId, int type, int size) {
		if (size < 0 || size > 7) {
			throw new RuntimeException("size只有 0 - 7");
		}

		if (TextUtils.isEmpty(radioId)) {
			throw new RuntimeException("电台Id不要传空进来");
		}

		// Radio URLs have no id directory. Type 0 uses the array entry for size, and any other
		// type ignores size and uses cimage size1.
		return String.format(

				"%s%s%s%s",
				type == 0 ? appConfig.radioSimageBegin : appConfig.radioCimageBegin,
				radioId,
				type == 0 ? appConfig.radioSimageSizes[size % 8]
						: appConfig.radioCimageSize1,
				type == 0 ? appConfig.radioSimageSuffix : appConfig.radioCimageSuffix);
	}

	/**
	 * 获取艺人图片
	 * 
	 * @param artistId
	 * @param size
	 * @param type
	 * @return
	 */
	public String getArtistImageUrl(String artistId, int type, int size) {
		if (size < 0 || size > 4) {
			throw new RuntimeException("只有0-4的size可以填写");
		}
		if (TextUtils.isEmpty(artistId)) {
			throw new RuntimeException("不能传空的艺人Id，检查一下数据源");
		}

		// Example with artistImageMod 100: id "987" gives directory "87". Type 0 indexes the five
		// small sizes by size. Other types pick between the two cimage sizes by size % 2, so sizes
		// 0, 2 and 4 map to the first.
		return String.format(
				"%s%s/%s%s%s",
				type == 0 ? appConfig.artistSimageBegin : appConfig.artistCimageBegin,
				String.valueOf(Long.parseLong(artistId) % appConfig.artistImageMod),
				artistId,
				type == 0 ? appConfig.artistSimageSizes[size % 6]
						: appConfig.artistCimageSizes[size % 2],
				type == 0 ? appConfig.artistSimageSuffix : appConfig.artistCimageSuffix);
	}
}

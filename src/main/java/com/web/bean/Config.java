package com.web.bean;

/**
 * The server configuration (data code 191 of the infomap call), one field per pair; the hosts
 * have defaults that hold until the first answer or a saved copy is loaded.
 */
public class Config {
	/**
	 * One shared object with public fields that are changed in place, so every reader sees new
	 * values without a new instance. Fields with no default stay null until the configuration
	 * arrives. The hosts that ApiUrls appends paths to must end with '/'.
	 */
	private static final Config instance = new Config();

	/** api_url_prefix */
	public String musicApiHost = "http://media.api.example/1002/";
	/** updatetime */
	public String songListMaxSize;
	/** cacheversion */
	public String appId;
	/** cacheclose */
	public String debugMode;
	/** album_simage_begin */
	public String albumSmallImageHost;
	/** album_cimage_begin */
	public String albumCoverImageHost;
	/** album_image_mod1 */
	public String fallbackId;
	/** album_image_mod2 */
	public String clientVersion;
	/** album_simage_size1 */
	public String albumSmallSuffix;
	/** album_simage_size2 */
	public String albumMediumSuffix;
	/** album_simage_size3 */
	public String albumLargeSuffix;
	/** album_simage_size4 */
	public String albumXlSuffix;
	/** album_simage_size5 */
	public String albumXxlSuffix;
	/** album_cimage_size1 */
	public String albumCircleMediumSuffix;
	/** album_cimage_size2 */
	public String albumCircleLargeSuffix;
	/** album_cimage_size3 */
	public String albumCircleSmallSuffix;
	/** album_simage_suffix */
	public String albumImageExt;
	/** album_cimage_suffix */
	public String albumImagePngExt;
	/** artist_simage_begin */
	public String artistSmallImageHost;
	/** artist_cimage_begin */
	public String artistCoverImageHost;
	/** artist_image_mod */
	public String artistImageSize;
	/** artist_simage_size1 */
	public String artistSmallSuffix;
	/** artist_simage_size2 */
	public String artistMediumSuffix;
	/** artist_simage_size3 */
	public String artistLargeSuffix;
	/** artist_simage_size4 */
	public String artistWideSuffix;
	/** artist_cimage_size1 */
	public String artistCircleMediumSuffix;
	/** artist_cimage_size2 */
	public String artistCircleLargeSuffix;
	/** artist_simage_suffix */
	public String artistImageExt;
	/** artist_cimage_suffix */
	public String artistImagePngExt;
	/** songlist_simage_begin */
	public String songListSmallImageHost;
	/** songlist_image_mod */
	public String songListImageSize;
	/** songlist_simage_size1 */
	public String songListSmallSuffix;
	/** songlist_simage_size2 */
	public String songListLargeSuffix;
	/** songlist_simage_suffix */
	public String songListImageExt;
	/** radio_simage_begin */
	public String radioSmallImageHost;
	/** radio_cimage_begin */
	public String radioCoverImageHost;
	/** radio_simage_size1 */
	public String radioSmallSuffix;
	/** radio_simage_size2 */
	public String radioMediumSuffix;
	/** radio_simage_size3 */
	public String radioTinySuffix;
	/** radio_simage_size4 */
	public String radioThumbSuffix;
	/** radio_simage_size5 */
	public String radioLargeSuffix;
	/** radio_cimage_size1 */
	public String radioXLargeSuffix;
	/** radio_simage_suffix */
	public String radioImageExt;
	/** radio_cimage_suffix */
	public String radioImagePngExt;
	/** message_version */
	public String appKeyId;
	/** album_image_cache_size */
	public String maxResults;
	/** artist_image_cache_size */
	public String defaultPageSize;
	/** songlist_image_cache_size */
	public String listSize;
	/** radio_image_cache_size */
	public String smallPageSize;
	/** audio_c */
	public String signingSecret;
	/** audio_type */
	public String resourceType = "mp3";
	/** audio_effects_low */
	public String defaultSubtype;
	/** audio_effects_middle */
	public String defaultCategory;
	/** audio_effects_high */
	public String categoryTwo;
	/** sso_url_prefix */
	public String userApiHost = "http://media.api.example/sso/";
	/** sso_client_id */
	public String clientId = "local";
	/** sso_redirect_uri */
	public String redirectUri = "http://media.api.example/oauthcallback";
	/** log_url */
	public String logApiHost = "http://log.api.example";
	/** get_ip_url */
	public String ipConfigUrl = "http://media.api.example/ipconfig/json";
	/** iplookip_url */
	public String ipLookupUrl = "http://media.api.example/iplookup?format=json&ip=";
	/** user_savatar_url */
	public String profileSmallImageHost;
	/** user_cavatar_url */
	public String profileCoverImageHost;
	/** user_savatar_size1 */
	public String profileSmallSuffix;
	/** user_savatar_size2 */
	public String profileMediumSuffix;
	/** user_cavatar_size1 */
	public String profileLargeSuffix;

	/**
	 * Always the same object, never null.
	 */
	public static Config getInstance() {
		return instance;
	}
}

package cn.com.beldenor.pro.image;

/**
 * Holds a source path with its two compressed copies and builds URLs from them through the
 * inherited to*Url helpers.
 */
public class ImageItem extends BaseItem {

	private String originalPath;
	private String thumbnailPath;
	private String thumbnailSmallPath;

	/**
	 * Argument order matches compressBoth: the full-scale copy comes second and the half-scale
	 * copy third.
	 */
	public ImageItem(String filePathOriginal, String fileThumbnail, String fileThumbnailSmall) {
		this.originalPath = filePathOriginal;
		this.thumbnailPath = fileThumbnail;
		this.thumbnailSmallPath = fileThumbnailSmall;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String filePathOriginal) {
		this.originalPath = filePathOriginal;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String fileThumbnail) {
		this.thumbnailPath = fileThumbnail;
	}

	public String getThumbnailSmallPath() {
		return thumbnailSmallPath;
	}

	public void setThumbnailSmallPath(String fileThumbnailSmall) {
		this.thumbnailSmallPath = fileThumbnailSmall;
	}

	@Override
	public String buildThumbnailUrl() {
		String uri = toThumbnailUrl(thumbnailPath);
		return uri;
	}

	@Override
	public String buildSmallThumbnailUrl() {
		String uri = toSmallThumbnailUrl(thumbnailPath);
		return uri;
	}

	public String getThumbnailUrl(){
		return buildThumbnailUrl();
	}
	public String getSmallThumbnail(){
		return buildSmallThumbnailUrl();
	}
	public String getSmallThumbnailUrl() {
		String url = toUrl(thumbnailPath);
		return url;
	}

}

package cn.com.beldenor.pro.image;

/**
 * Holds a source path with its two compressed copies and gives the size of the full-scale copy
 * (its height and width, through the inherited heightOf and widthOf) and its file URI.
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
	public String buildHeightText() {
		return heightOf(thumbnailPath);
	}

	@Override
	public String buildWidthText() {
		return widthOf(thumbnailPath);
	}

	public String getHeightText(){
		return buildHeightText();
	}
	public String getWidthText(){
		return buildWidthText();
	}
	public String getThumbnailUri() {
		return toUrl(thumbnailPath);
	}

}

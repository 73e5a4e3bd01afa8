/*
 * Video-specific view of a DownloadFile that stores video data in the parent's generic slots:
 * subId holds the video id, data1 to data5 hold title, image, suffix, detail and guid, and int1
 * holds the video kind. Files are saved under AppConfig.VIDEO_DIR as video_ plus id plus suffix,
 * and two factories build a file from either list item type.
 */
package cn.com.beldenor.pro.data;

import cn.com.beldenor.pro.AppConfig;

import z.hol.model.DownloadFile;

public class VideoFile extends DownloadFile {
    public static final String VIDEO_PREFIX = "video_";
    public static final int TYPE_VIDEO = 1024;
    public static final int TYPE_VIDEO_NORMAL = 0;
    public static final int TYPE_VIDEO_DANCE_SAY = 1;
    private static final long serialVersionUID = -5053898617091117438L;

    public VideoFile() {
        super();
        setType(TYPE_VIDEO);
    }

    /**
     * A source whose type is 0 is stamped TYPE_VIDEO; any other type is kept.
     */
    public VideoFile(DownloadFile file) {
        super(file);
        if (file.getType() == 0)
            setType(TYPE_VIDEO);
    }

    @Override
    public String getFileSavePath() {
        // For id 42 and suffix .mp4 this gives VIDEO_DIR + video_42.mp4; a null suffix appears as
        // the text null.
        return getDataPath() + getFileName();
    }

    public String getDataPath() {
        return AppConfig.VIDEO_DIR;
    }

    public String getFileName() {
        return VIDEO_PREFIX + getVideoId() + getVideoSuffix();
    }

    public long getVideoId() {
        return getSubId();
    }

    public void setVideoId(long id){
        setSubId(id);
    }

    public String getVideoTitle() {
        return getData1();
    }

    public void setVideoTitle(String title) {
        setData1(title);
    }

    public String getVideoImg() {
        return getData2();
    }

    public void setVideoImg(String imgUrl) {
        setData2(imgUrl);
    }

    public String getVideoSuffix() {
        return getData3();
    }

    public void setVideoSuffix(String suffix) {
        setData3(suffix);
    }


    public void setVideoType(int type) {
        setInt1(type);
    }

    public void setVideoDetail(String detail) {
        setData4(detail);
    }

    public void setVideoGuid(String guid) {
        setData5(guid);
    }

    /**
     * Sets only kind, id, title and image; suffix, detail and guid stay as the new file has them.
     */
    public static VideoFile createVideoFile(VideoListItem item) {
        final VideoFile videoFile = new VideoFile();
        videoFile.setVideoType(TYPE_VIDEO_NORMAL);
        videoFile.setVideoId(item.getId());
        videoFile.setVideoTitle(item.getTitle());
        videoFile.setVideoImg(item.getMImg());
        return videoFile;
    }
    public static VideoFile createVideoFile(DanceSayListItem item) {
        final VideoFile videoFile = new VideoFile();
        videoFile.setVideoType(TYPE_VIDEO_DANCE_SAY);
        // long2 keeps the item's own id, while the video id, which names the saved file, goes into
        // subId.
        videoFile.setLong2(item.getId());
        videoFile.setVideoId(item.getVideoId());//文件id
        videoFile.setVideoTitle(item.getTitle());
        videoFile.setVideoImg(item.getImg());
        videoFile.setVideoDetail(item.getDetail());
        videoFile.setVideoGuid(item.getGuid());
        return videoFile;
    }

}

/*
 * Holds one video. GalleryFragment fills its name and thumbnail path from the VideoName and
 * VideoImagePath keys, and VideoViewGridAdapter receives the list.
 */
package zalnebex.kombanz.Model;

public class VideoUrlModel {
    private String VideoName;
    private String VideoImagePath;

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public String getVideoImagePath() {
        return VideoImagePath;
    }

    public void setVideoImagePath(String VideoImagePath) {
        this.VideoImagePath = VideoImagePath;
    }
}

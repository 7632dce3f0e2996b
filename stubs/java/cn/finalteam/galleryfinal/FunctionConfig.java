// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), written for this app; not the library's code.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {

    private final int maxSize;
    private final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        selected = builder.selected;
    }

    int getMutiSelectMaxSize() {
        return maxSize;
    }

    /** Photos already chosen; the gallery result starts with them. */
    List<PhotoInfo> getSelected() {
        return selected;
    }

    public static class Builder {
        private int maxSize;
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        // The system picker has no camera button or preview, so these two change nothing.
        public Builder setEnableCamera(boolean enableCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}

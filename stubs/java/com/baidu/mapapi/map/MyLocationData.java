// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

/** The BaiduMap stand-in draws no my-location layer, so nothing given here is kept. */
public class MyLocationData {

    public static class Builder {

        public Builder latitude(double lat) {
            return this;
        }

        public Builder longitude(double lng) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}

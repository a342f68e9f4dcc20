// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
package com.umeng.message.common.inter;

import java.util.List;

public interface ITagManager {
    class Result {
        public String status = "ok";
        public String msg = "";

        @Override
        public String toString() {
            return "Result{status=" + status + ", msg=" + msg + "}";
        }
    }

    interface TCallBack {
        void onMessage(boolean isSuccess, Result result);
    }

    interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    void addTags(TCallBack callBack, String... tags);

    void deleteTags(TCallBack callBack, String... tags);

    void getTags(TagListCallBack callBack);
}

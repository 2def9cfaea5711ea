/*
 * Serializable holder for a list of topic entries, each with a type, name and choice count; only
 * setters are exposed.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BankTopicBean implements Serializable {

    private ArrayList<TopicListEntity> topicList;

    public void setTopicList(ArrayList<TopicListEntity> topicList) {
        this.topicList = topicList;
    }

    /**
     * Also Serializable, because Java serialization of the outer list needs every element to be
     * serializable too.
     */
    public static class TopicListEntity implements Serializable {
        private int type;
        private String topicName;
        private String chooseCount;

        public void setType(int type) {
            this.type = type;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setChooseCount(String chooseCount) {
            this.chooseCount = chooseCount;
        }
    }
}

/*
 * Parses the category title list: a status, a message and a list of entries, each holding just a
 * name and an id.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

// 分类标题的列表
public class CategoryTitleListBean {


    /**
     * status : 200
     * msg : 服务端返回成功
     * data : [{"name":"酒吧搭建指导","id":"002ff5663e903de807f70213d5f0f88d"},{"name":"保健品","id":"007ab1ba804ac2b80290eea8a1382c7c"},{"name":"女拉灯","id":"00e0a362aa4f1daee26466e0e622b929"},{"name":"酒吧营销方案","id":"0157919c0239a639353c05132287ad98"},{"name":"cc-sd","id":"01a0e7558abbf6736e3d7247c592ae84"},{"name":"酒吧供应","id":"01bb4cd110a3c5daaf75f9fbe31c3668"},{"name":"女按摩部件","id":"01fffa64c643e5b4c647ea169a3665ea"},{"name":"情趣书","id":"0264b054dc2a785324e6ee07b3bf880b"},{"name":"促销品","id":"02802e9080a9e7aeac3cdad767a076e0"},{"name":"震动棒","id":"028a626d504fb2e0ffc6d2d061eef648"}]
     */
    public int status;
    public String msg;
    public List<DataEntity> data;


    /**
     * Non-static inner class, so constructing one outside reflection needs an enclosing instance,
     * as in outer.new DataEntity(). Both fields are plain strings and stay null when the reply
     * lacks them.
     */
    public class DataEntity {
        /**
         * name : 酒吧搭建指导
         * id : 002ff5663e903de807f70213d5f0f88d
         */

        public String name;
        public String id;


    }
}

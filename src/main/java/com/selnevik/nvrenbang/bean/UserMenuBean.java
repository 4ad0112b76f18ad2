package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * Parsed list of menu items. Each has an activity name, a text and a link. Only a status code
 * comes with the list, with no message field.
 */
public class UserMenuBean {

    /**
     * status : 0
     * data : [{"mallStoreActivity":{"name":"产品大型打七折收购活动"},"content":"尽情采购如骨灰级活动针对顶级可乐，仅限两周","url":"http://www.baidu.com"},{"mallStoreActivity":{"name":"产品大型打七折收购活动"},"content":"尽情采购如骨灰级活动针对顶级可乐，仅限两周","url":"http://www.baidu.com"},{"mallStoreActivity":{"name":"产品大型打七折收购活动"},"content":"尽情采购如骨灰级活动针对顶级可乐，仅限两周","url":"http://www.baidu.com"}]
     */

    public int status;
    /**
     * mallStoreActivity : {"name":"产品大型打七折收购活动"}
     * content : 尽情采购如骨灰级活动针对顶级可乐，仅限两周
     * url : http://www.baidu.com
     */

    public List<Data> data;

    /**
     * The nested activity object, of which only the name is read.
     */
    public class MallStoreActivity {
        public String name;
    }

    /**
     * One menu item.
     */
    public class Data {
        public MallStoreActivity mallStoreActivity;
        public String content;
        public String url;
    }
}

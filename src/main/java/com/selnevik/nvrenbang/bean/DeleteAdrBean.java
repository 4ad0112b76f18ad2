/*
 * Request body for removing addresses, holding either an array of ids or a single address wrapper
 * with one id. The no-argument constructor leaves both null, so callers must fill ids or call
 * setMallAddress before sending.
 */
package com.selnevik.nvrenbang.bean;

/*
* 删除地址列表集合
* */
public class DeleteAdrBean {

    /**
     * Public and unset by any constructor, so it stays null unless assigned directly.
     */
    public String[] ids;
    /**
     * mallAddress : {"id":"8826"}
     *
     */

    private MallAddressBean mallAddress;

    public DeleteAdrBean(MallAddressBean mallAddress) {
        this.mallAddress = mallAddress;
    }

    public DeleteAdrBean() {
    }

    public MallAddressBean getMallAddress() {
        return mallAddress;
    }

    public void setMallAddress(MallAddressBean mallAddress) {
        this.mallAddress = mallAddress;
    }

    public static class MallAddressBean {
        /**
         * id : 8826
         */

        private String id;

        public MallAddressBean(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

/*
 * Collects error entries in errorList, which starts as an empty ArrayList so entries can be added
 * at once. ErrorBeanEntity is a non-static Serializable inner class, so it is created with log.new
 * ErrorBeanEntity(...), and serializing it also writes the enclosing ErrorLogBean.
 */
package com.selnevik.nvrenbang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorLogBean implements Serializable {
    public List<ErrorBeanEntity> errorList=new ArrayList<>();
    public class ErrorBeanEntity implements Serializable {
        public String content;
        public String createTime;
        public String versionNum;
        public String phoneInfo;
        /**
         * Takes all four values as strings and stores them as given, with no null check.
         */
        public ErrorBeanEntity(String content, String createTime, String versionNum, String phoneInfo) {
            this.content = content;
            this.createTime = createTime;
            this.versionNum = versionNum;
            this.phoneInfo = phoneInfo;
        }
    }
}

/*
 * Message reporting the outcome of a data action: action name, optional target, success flag,
 * warning text and a tracking name. Each constructor fills a different subset through the setters.
 * isSuccess starts true, so only the constructors taking a flag, or a later setSuccess call, can
 * report failure.
 */
package com.obrolor.coloringbook.item;

/**
 * 数据通知消息
 */
public class DataResponseEvent {

    private String action;
    private String target;
    private boolean isSuccess = true;
    private String msg; // 警告文字
    private String dotName; // 打点名字

    public DataResponseEvent(String action) {
        setAction(action);
    }

    public DataResponseEvent(String action, boolean success) {
        setAction(action);
        setSuccess(success);
    }

    public DataResponseEvent(String action, String target) {
        setAction(action);
        setTarget(target);
    }

    /**
     * The final tag argument is stored as the target.
     */
    public DataResponseEvent(String action, String dotName, String msg, boolean success, String tag) {
        setAction(action);
        setDotName(dotName);
        setMsg(msg);
        setSuccess(success);
        setTarget(tag);
    }

    public String getAction() {
        return action;
    }

    public String getDotName() {
        return dotName;
    }

    public String getMsg() {
        return msg;
    }

    public String getTarget() {
        return target;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDotName(String dotName) {
        this.dotName = dotName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}

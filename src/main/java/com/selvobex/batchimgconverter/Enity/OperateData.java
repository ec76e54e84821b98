package com.selvobex.batchimgconverter.Enity;

/**
 * One history record: the output folder (path), when it was made, its title, the tab it came
 * from (type) and the kind of output (data01).
 */
public class OperateData {
    private Long id;
    private String path;
    private String time;
    private String title;
    private String type;
    private String data01;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }
}

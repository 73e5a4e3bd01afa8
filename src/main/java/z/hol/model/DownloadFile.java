/*
 * A plain serializable record: a no-argument constructor, a field-by-field copy constructor and a
 * getter and setter for each field, none of which checks or derives a value.
 */
package z.hol.model;

import java.io.Serializable;

/**
 * One file to download and the row it is stored as. Besides url, name, size and save path it
 * carries free fields for the caller's own data: subId and type identify the caller's item,
 * data1..data5, int1 and long1..long4 hold whatever the caller needs to show or reopen it.
 */
public class DownloadFile implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2210865390157201436L;

    private long id;
    private long subId;
    private int type;
    private String name;
    private String url;
    private long size;
    private String fileSavePath;
    /**
     * Display text for the size; setSize does not update it, so the caller sets both.
     */
    private String formattedSize;
    private long addTime;
    private long doneTime;
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private int int1;
    private long long1;
    private long long2;
    private long long3;
    private long long4;

    /**
     * Leaves numbers at 0 and strings at null.
     */
    public DownloadFile() {
    }

    /**
     * Copies every field of the given file.
     */
    public DownloadFile(DownloadFile file) {
        // A shallow copy: the strings are shared, which is harmless since String is immutable. A
        // field added to the class must be added here too, or copies lose it.
        id = file.id;
        subId = file.subId;
        type = file.type;
        name = file.name;
        url = file.url;
        size = file.size;
        fileSavePath = file.fileSavePath;
        formattedSize = file.formattedSize;
        addTime = file.addTime;
        doneTime = file.doneTime;
        data1 = file.data1;
        data2 = file.data2;
        data3 = file.data3;
        data4 = file.data4;
        data5 = file.data5;
        int1 = file.int1;
        long1 = file.long1;
        long2 = file.long2;
        long3 = file.long3;
        long4 = file.long4;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // No check: any id, including 0 or a negative one, is stored as is.
        this.id = id;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        // Stored as given; nothing here checks or creates the path.
        this.fileSavePath = fileSavePath;
    }

    public String getFormattedSize() {
        return formattedSize;
    }

    public void setFormattedSize(String formattedSize) {
        this.formattedSize = formattedSize;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        // Any long is accepted; nothing here sets it from a clock.
        this.addTime = addTime;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        // The data and number fields have no fixed meaning here; the caller that stores a value is
        // the one that reads it back.
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public int getInt1() {
        return int1;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }

    public long getLong1() {
        return long1;
    }

    public void setLong1(long long1) {
        this.long1 = long1;
    }

    public long getLong2() {
        return long2;
    }

    public void setLong2(long long2) {
        this.long2 = long2;
    }

    public long getLong3() {
        return long3;
    }

    public void setLong3(long long3) {
        this.long3 = long3;
    }

    public long getLong4() {
        return long4;
    }

    public void setLong4(long long4) {
        this.long4 = long4;
    }
}

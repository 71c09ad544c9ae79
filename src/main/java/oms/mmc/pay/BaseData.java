/*
 * Server reply with an integer status and a content string; isSuccess is true only for status 1,
 * so 0 and every other code mean failure.
 */
package oms.mmc.pay;

public class BaseData {

    private int status;
    private String content;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "BaseData [status=" + status + ", content=" + content + "]";
    }

}

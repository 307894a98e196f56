/*
 * Forwards each object key unchanged to the injected OssService; it keeps no state and checks
 * nothing itself.
 */
package net.quarelin.aliyun;

/**
 * 图片服务：通过图片处理地址（imgEndpoint）上的 OssService 取图片，下载结果由 OssService 交给
 * UIDisplayer 显示。
 */
public class ImageService {

    private final OssService ossService;

    public ImageService(OssService ossService) {
        this.ossService = ossService;
    }

    /**
     * 取图片并显示
     *
     * @param objectKey object存在Bucket中的名称
     */
    public void getImage(String objectKey) {
        ossService.asyncGetImage(objectKey);
    }
}

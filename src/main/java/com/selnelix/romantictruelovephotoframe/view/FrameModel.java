package com.selnelix.romantictruelovephotoframe.view;

/** One entry of the frame list: a thumbnail drawable and the full frame drawable it stands for. */
public class FrameModel {

    private int thumbId;
    private int frmId;

    /**
     * thumbId fills the list; frmId is the drawable laid over the photo once chosen.
     */
    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}

package com.ixdator.flyeffectphotoeditorflycamera;

/** The "Scenes" tab: the same grid for the images saved under /sdcard/Scenes_photo. */
public class ScenesFragment extends FlyCreationFragment {

    @Override
    int folderNameId() {
        return R.string.Scenes_photo;
    }
}

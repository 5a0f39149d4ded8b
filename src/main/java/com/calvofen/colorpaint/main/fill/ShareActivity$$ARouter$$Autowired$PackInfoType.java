package com.calvofen.colorpaint.main.fill;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.calvofen.colorpaint.data.bean.PackInfo;

/**
 * Carries the generic PackInfo type to the serializer for parsing the "pack" extra.
 */
public final class ShareActivity$$ARouter$$Autowired$PackInfoType extends TypeWrapper<PackInfo> {
}

package com.fenronor.jedai.core.internal;

public final class ApiPendingResult extends BasePendingResult {}

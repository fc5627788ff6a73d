/*
 * Empty Dagger module; the factories here receive an instance of it.
 */
package com.fenronor.jedai.lambda.internal

import dagger.Module

@Module
class LambdaModule

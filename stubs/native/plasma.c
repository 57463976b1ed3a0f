/*
 * Stand-in for the native renderer library "plasma" (a renderer, not rebuilt): it takes the
 * bitmap handed to AnimRender.setBitmap and draws nothing into it.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_example_plasma_AnimRender_setBitmap(JNIEnv *env, jclass cls, jobject bitmap)
{
	if (bitmap == NULL) {
		jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
		(*env)->ThrowNew(env, npe, "bitmap");
	}
}

package app.wallpaper.net.api.wallpaper

import android.os.Build
import app.cache.store.AppContextHolder
import app.config4.DateFormatter
import app.config4.DeviceInfo
import app.config4.LegacyFacade
import app2.common.io.DelegatingInputStream
import app.json.core.model.util.DigestUtil
import app.json.core.model.util.JsonData
import app.json.core.model.util.JsonSetter
import app.json.core.model.util.LogBuffer
import app.json.core.model.util.Printable
import base.core.text.StringDecoder
import base.platform.core.runtime.AdMappingResult
import base.platform.core.runtime.Photo
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

interface WallpaperApi {

    @POST("wallpaper/getWallpaperList")
    fun getWallpaperList(@Body body: RequestBody): Call<ResponseBody>

    companion object WallpaperApiHelper {

        fun createApi(baseUrl: String): WallpaperApi {
            val logging = HttpLoggingInterceptor(LogBuffer()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(RequestEncodingInterceptor())
                .addNetworkInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(StringDecoder.decode("") + baseUrl + StringDecoder.decode(""))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(WallpaperApi::class.java)
        }

        fun JsonSetter.putDeviceInfo() {
            val deviceJson = JSONObject().apply {
                put(StringDecoder.decode(""), AppContextHolder.getAppKey())
                put(StringDecoder.decode(""), AppContextHolder.getVersionName())
                put(StringDecoder.decode(""), AppContextHolder.getChannel())
                put(StringDecoder.decode(""), AppContextHolder.getInstallTime())
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), AppContextHolder.getUpdateTime())
                put(StringDecoder.decode(""), Photo.buildReport())
                put(StringDecoder.decode(""), Photo.getPhotoTag())
            }
            set(StringDecoder.decode(""), deviceJson)
            val extraJson = JSONObject()
            set(StringDecoder.decode(""), extraJson)
            val systemJson = JSONObject().apply {
                val mContext = AdMappingResult.getApplication()
                val metrics = mContext.resources.displayMetrics

                put(StringDecoder.decode(""), DeviceInfo.getDeviceId(mContext))
                put(StringDecoder.decode(""), DateFormatter.format(Date(), StringDecoder.decode("")))
                put(StringDecoder.decode(""), TimeZone.getDefault().rawOffset)
                put(StringDecoder.decode(""), Locale.getDefault().toString())
                put(StringDecoder.decode(""), LegacyFacade.getChannel(mContext))
                put(StringDecoder.decode(""), Build.VERSION.CODENAME)
                put(StringDecoder.decode(""), Build.VERSION.SDK_INT)
                put(StringDecoder.decode(""), metrics.widthPixels)
                put(StringDecoder.decode(""), metrics.heightPixels)
            }
            set(StringDecoder.decode(""), systemJson)
        }

        // Compresses UTF-8 request bodies, signs the URL and inflates the response body.
        class RequestEncodingInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                if (!request.method.equals(StringDecoder.decode(""), true)) {
                    return chain.proceed(request)
                }
                val originalBody = request.body ?: return chain.proceed(request)
                val contentType = originalBody.contentType() ?: return chain.proceed(request)
                val charset = contentType.charset() ?: return chain.proceed(request)
                if (!charset.contains(StandardCharsets.UTF_8)) {
                    return chain.proceed(request)
                }
                val originalBytes = Buffer().let {
                    originalBody.writeTo(it)
                    val result = it.readString(charset)
                    it.close()
                    result
                }
                val originalJson = JsonData(JSONObject(originalBytes))
                val compressedBody = originalJson.compressBody()
                val newUrlBuilder = request.url.newBuilder()
                val formField = originalJson.toFormField()
                newUrlBuilder.addQueryParameter(formField.first, formField.second)
                val finalUrl = newUrlBuilder.build()
                val response = chain.proceed(
                    request.newBuilder()
                        .url(finalUrl)
                        .post(compressedBody)
                        .build()
                )
                val decompressedBytes = response.body?.byteStream()?.inflate()
                val finalBody = decompressedBytes?.let {
                    it.toResponseBody(StringDecoder.decode("").toMediaType())
                }
                return response.newBuilder()
                    .body(finalBody)
                    .build()
            }
        }

        fun InputStream.inflate(): ByteArray {
            val inflater = Inflater(true)
            val inflaterStream = InflaterInputStream(DelegatingInputStream(this), inflater)
            val decompressed = try {
                BufferedReader(InputStreamReader(inflaterStream))
                    .use { it.readLines().joinToString("") }
            } finally {
                inflater.end()
            }
            return decompressed.toByteArray(StandardCharsets.UTF_8)
        }

        private fun Printable.toRequestBody(
            mediaType: MediaType? = StringDecoder.decode("").toMediaType()
        ): RequestBody {
            return this.toString().toRequestBody(mediaType)
        }

        private fun Printable.toFormField(): Pair<String, String> {
            val digestedValue = DigestUtil.digest(toString())
            return StringDecoder.decode("") to digestedValue
        }

        // Raw-deflates the body and prefixes it with the compressed length as a 16-bit value.
        private fun Printable.compressBody(): RequestBody {
            val bodyData = toString().toByteArray(Charset.forName(StringDecoder.decode("")))
            ByteArrayOutputStream().use { byteStream ->
                val compressor = Deflater(Deflater.BEST_COMPRESSION, true)
                try {
                    DeflaterOutputStream(byteStream, compressor).use { deflater ->
                        deflater.write(bodyData)
                        deflater.finish()
                        deflater.flush()
                    }
                } finally {
                    compressor.end()
                }
                val compressedBytes = byteStream.toByteArray()

                ByteArrayOutputStream().use { byteStream ->
                    DataOutputStream(byteStream).use { dataOut ->
                        dataOut.writeShort(compressedBytes.size and 0xFFFF)
                        dataOut.write(compressedBytes)
                        dataOut.flush()
                        val framedBytes = byteStream.toByteArray()
                        return framedBytes.toRequestBody(StringDecoder.decode("").toMediaType())
                    }
                }
            }
        }
    }

}

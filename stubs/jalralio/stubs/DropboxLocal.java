/*
 * Stand-in for the Dropbox service, which can't be had here. It is not the service: it is an
 * HttpRequestor, the hook through which the real dropbox-core-sdk sends its requests (handed in
 * with DbxRequestConfig), and it answers the requests that PClienteInfo's calls make from a
 * folder on this machine: v1 account info and files_put, v2 get_current_account,
 * get_space_usage and upload. Any other request gets an error answer.
 */
package jalralio.stubs;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.v2.DbxFiles;
import com.dropbox.core.v2.DbxUsers;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DropboxLocal extends HttpRequestor {

    private final File carpeta;
    private final String nombre;
    private final DbxUsers.AccountType tipo;
    private final long asignado;

    public DropboxLocal(File carpeta, String nombre, DbxUsers.AccountType tipo, long asignado) {
        this.carpeta = carpeta;
        this.nombre = nombre;
        this.tipo = tipo;
        this.asignado = asignado;
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        return responder(url, headers, new byte[0]);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) {
        return new Peticion(url, headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) {
        return new Peticion(url, headers);
    }

    private class Peticion extends Uploader {

        private final String url;
        private final Iterable<Header> headers;

        Peticion(String url, Iterable<Header> headers) {
            super(new ByteArrayOutputStream());
            this.url = url;
            this.headers = headers;
        }

        @Override
        public void close() {
        }

        @Override
        public void abort() {
        }

        @Override
        public Response finish() throws IOException {
            return responder(url, headers, ((ByteArrayOutputStream) body).toByteArray());
        }
    }

    private Response responder(String url, Iterable<Header> headers, byte[] cuerpo) throws IOException {
        URI uri = URI.create(url);
        String ruta = uri.getPath();
        switch (ruta) {
            case "/1/account/info":
                return ok(json(g -> {
                    g.writeStartObject();
                    // The uid, country, e-mail and referral link are fixed here rather than the
                    // account's own. Used space is the sum of the folder's files, and shared is
                    // always 0.
                    g.writeNumberField("uid", 1);
                    g.writeStringField("display_name", nombre);
                    g.writeStringField("country", "MX");
                    g.writeStringField("referral_link", "");
                    g.writeObjectFieldStart("quota_info");
                    g.writeNumberField("quota", asignado);
                    g.writeNumberField("normal", usado());
                    g.writeNumberField("shared", 0);
                    g.writeEndObject();
                    g.writeStringField("email", "");
                    g.writeObjectFieldStart("name_details");
                    g.writeStringField("familiar_name", nombre);
                    g.writeStringField("given_name", nombre);
                    g.writeStringField("surname", "");
                    g.writeEndObject();
                    g.writeBooleanField("email_verified", true);
                    g.writeEndObject();
                }));
            case "/2/users/get_current_account":
                DbxUsers.Name name = new DbxUsers.Name(nombre, "", nombre, nombre);
                return ok(new DbxUsers.FullAccount("dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA", name, "", true,
                        "es", "", false, tipo, "MX", null).toJson(false).getBytes(StandardCharsets.UTF_8));
            case "/2/users/get_space_usage":
                return ok(new DbxUsers.SpaceUsage(usado(), DbxUsers.SpaceAllocation.individual(
                        new DbxUsers.IndividualSpaceAllocation(asignado))).toJson(false).getBytes(StandardCharsets.UTF_8));
            case "/2/files/upload":
                DbxFiles.CommitInfo commit;
                try {
                    commit = DbxFiles.CommitInfo.fromJson(header(headers, "Dropbox-API-Arg"));
                } catch (JsonReadException ex) {
                    throw new IOException(ex);
                }
                // Add mode always stores under a numbered name here, whatever autorename says;
                // Dropbox, with add and no autorename, answers a conflict instead.
                File v2 = guardar(commit.path, commit.mode.isAdd(), cuerpo);
                Date ahora = new Date();
                return ok(new DbxFiles.FileMetadata(v2.getName(), "/" + v2.getName().toLowerCase(), ahora, ahora,
                        "0123456789", v2.length(), null, null, null, null).toJson(false).getBytes(StandardCharsets.UTF_8));
            default:
                if (ruta.startsWith("/1/files_put/auto/")) {
                    File v1 = guardar(ruta.substring("/1/files_put/auto".length()),
                            !"true".equals(parametro(uri, "overwrite")), cuerpo);
                    SimpleDateFormat fecha = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                    fecha.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String modificado = fecha.format(new Date());
                    return ok(json(g -> {
                        g.writeStartObject();
                        g.writeStringField("size", v1.length() + " bytes");
                        g.writeNumberField("bytes", v1.length());
                        g.writeStringField("path", "/" + v1.getName());
                        g.writeStringField("rev", "1");
                        g.writeStringField("icon", "page_white");
                        g.writeStringField("modified", modificado);
                        g.writeStringField("client_mtime", modificado);
                        g.writeEndObject();
                    }));
                }
                return respuesta(400, ("{\"error\": \"unknown request " + ruta + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Writes the file into the folder under its name; with add, a file of that name is kept and the
     * new one gets "name (n).ext".
     */
    private File guardar(String ruta, boolean add, byte[] cuerpo) throws IOException {
        // Only the last path segment is kept, so every file lands directly in the folder; Dropbox
        // keeps the path's folders, whereas here "/a/b.txt" is saved as b.txt.
        String name = ruta.substring(ruta.lastIndexOf('/') + 1);
        File destino = new File(carpeta, name);
        int punto = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        for (int n = 1; add && destino.exists(); n++) {
            destino = new File(carpeta, name.substring(0, punto) + " (" + n + ")" + name.substring(punto));
        }
        Files.write(destino.toPath(), cuerpo);
        return destino;
    }

    private long usado() {
        long total = 0;
        File[] archivos = carpeta.listFiles();
        for (File f : archivos == null ? new File[0] : archivos) {
            total += f.length();
        }
        return total;
    }

    private static String header(Iterable<Header> headers, String key) {
        for (Header h : headers) {
            if (h.key.equalsIgnoreCase(key)) {
                return h.value;
            }
        }
        return null;
    }

    private static String parametro(URI uri, String key) {
        for (String p : uri.getQuery() == null ? new String[0] : uri.getQuery().split("&")) {
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1);
            }
        }
        return null;
    }

    private interface Escritor {

        void escribir(JsonGenerator g) throws IOException;
    }

    private static byte[] json(Escritor escritor) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JsonGenerator g = new JsonFactory().createGenerator((OutputStream) out)) {
            escritor.escribir(g);
        }
        return out.toByteArray();
    }

    private static Response ok(byte[] cuerpo) {
        return respuesta(200, cuerpo);
    }

    private static Response respuesta(int status, byte[] cuerpo) {
        InputStream in = new ByteArrayInputStream(cuerpo);
        return new Response(status, in, Collections.<String, List<String>>emptyMap());
    }
}

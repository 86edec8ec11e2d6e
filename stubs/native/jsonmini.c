/* Stand-in camera support: see jsonmini.h. */
#include "jsonmini.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { const char *p; } reader;

static void skip_ws(reader *r) {
    while (*r->p == ' ' || *r->p == '\t' || *r->p == '\n' || *r->p == '\r') r->p++;
}

jnode *json_new(int type) {
    jnode *n = calloc(1, sizeof(jnode));
    n->type = type;
    return n;
}

jnode *json_new_num(double v) { jnode *n = json_new(J_NUM); n->num = v; return n; }
jnode *json_new_bool(int v) { jnode *n = json_new(J_BOOL); n->num = v ? 1 : 0; return n; }
jnode *json_new_str(const char *s) { jnode *n = json_new(J_STR); n->str = strdup(s ? s : ""); return n; }

static char *parse_string(reader *r) {
    /* r->p at the opening quote */
    size_t cap = 32, len = 0;
    char *out = malloc(cap);
    r->p++;
    while (*r->p && *r->p != '"') {
        char c = *r->p++;
        if (c == '\\' && *r->p) {
            char e = *r->p++;
            switch (e) {
                case 'n': c = '\n'; break;
                case 't': c = '\t'; break;
                case 'r': c = '\r'; break;
                case 'b': c = '\b'; break;
                case 'f': c = '\f'; break;
                case 'u':
                    /* kept as written */
                    if (len + 7 > cap) { cap = (len + 7) * 2; out = realloc(out, cap); }
                    out[len++] = '\\';
                    c = 'u';
                    break;
                default: c = e; break;
            }
        }
        if (len + 2 > cap) { cap *= 2; out = realloc(out, cap); }
        out[len++] = c;
    }
    if (*r->p == '"') r->p++;
    out[len] = 0;
    return out;
}

static jnode *parse_value(reader *r);

static jnode *parse_container(reader *r, int type) {
    jnode *n = json_new(type), *last = NULL;
    char close = type == J_OBJ ? '}' : ']';
    r->p++;
    skip_ws(r);
    while (*r->p && *r->p != close) {
        char *key = NULL;
        if (type == J_OBJ) {
            if (*r->p != '"') { json_free(n); return NULL; }
            key = parse_string(r);
            skip_ws(r);
            if (*r->p != ':') { free(key); json_free(n); return NULL; }
            r->p++;
        }
        jnode *v = parse_value(r);
        if (!v) { free(key); json_free(n); return NULL; }
        v->key = key;
        if (last) last->next = v; else n->child = v;
        last = v;
        skip_ws(r);
        if (*r->p == ',') { r->p++; skip_ws(r); }
    }
    if (*r->p != close) { json_free(n); return NULL; }
    r->p++;
    return n;
}

static jnode *parse_value(reader *r) {
    skip_ws(r);
    switch (*r->p) {
        case '{': return parse_container(r, J_OBJ);
        case '[': return parse_container(r, J_ARR);
        case '"': { jnode *n = json_new(J_STR); n->str = parse_string(r); return n; }
        case 't': if (!strncmp(r->p, "true", 4)) { r->p += 4; return json_new_bool(1); } return NULL;
        case 'f': if (!strncmp(r->p, "false", 5)) { r->p += 5; return json_new_bool(0); } return NULL;
        case 'n': if (!strncmp(r->p, "null", 4)) { r->p += 4; return json_new(J_NULL); } return NULL;
        default: {
            char *end;
            double v = strtod(r->p, &end);
            if (end == r->p) return NULL;
            r->p = end;
            return json_new_num(v);
        }
    }
}

jnode *json_parse(const char *text) {
    reader r = { text };
    return text ? parse_value(&r) : NULL;
}

void json_free(jnode *n) {
    while (n) {
        jnode *next = n->next;
        json_free(n->child);
        free(n->key);
        free(n->str);
        free(n);
        n = next;
    }
}

jnode *json_get(const jnode *obj, const char *key) {
    if (!obj || obj->type != J_OBJ) return NULL;
    for (jnode *c = obj->child; c; c = c->next)
        if (c->key && !strcmp(c->key, key)) return c;
    return NULL;
}

const char *json_str(const jnode *obj, const char *key, const char *dflt) {
    jnode *n = json_get(obj, key);
    return n && n->type == J_STR ? n->str : dflt;
}

double json_num(const jnode *obj, const char *key, double dflt) {
    jnode *n = json_get(obj, key);
    return n && (n->type == J_NUM || n->type == J_BOOL) ? n->num : dflt;
}

jnode *json_copy(const jnode *n) {
    if (!n) return NULL;
    jnode *c = json_new(n->type);
    c->num = n->num;
    c->str = n->str ? strdup(n->str) : NULL;
    jnode *last = NULL;
    for (jnode *m = n->child; m; m = m->next) {
        jnode *mc = json_copy(m);
        mc->key = m->key ? strdup(m->key) : NULL;
        if (last) last->next = mc; else c->child = mc;
        last = mc;
    }
    return c;
}

void json_set(jnode *obj, const char *key, jnode *value) {
    jnode **link = &obj->child;
    while (*link) {
        if ((*link)->key && !strcmp((*link)->key, key)) {
            jnode *old = *link;
            value->next = old->next;
            old->next = NULL;
            json_free(old);
            break;
        }
        link = &(*link)->next;
    }
    free(value->key);
    value->key = strdup(key);
    *link = value;  /* in place of the old member, or appended at the end */
}

void json_merge(jnode *dst, const jnode *src) {
    if (!dst || !src || dst->type != J_OBJ || src->type != J_OBJ) return;
    for (jnode *m = src->child; m; m = m->next) {
        jnode *have = json_get(dst, m->key);
        if (have && have->type == J_OBJ && m->type == J_OBJ) json_merge(have, m);
        else json_set(dst, m->key, json_copy(m));
    }
}

typedef struct { char *buf; size_t len, cap; } sbuf;

static void put(sbuf *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->buf = realloc(b->buf, b->cap);
    }
    memcpy(b->buf + b->len, s, n);
    b->len += n;
    b->buf[b->len] = 0;
}

static void puts_(sbuf *b, const char *s) { put(b, s, strlen(s)); }

static void put_string(sbuf *b, const char *s) {
    put(b, "\"", 1);
    for (; *s; s++) {
        char esc[8];
        switch (*s) {
            case '"': puts_(b, "\\\""); break;
            case '\\':
                if (s[1] == 'u') { put(b, s, 1); } else puts_(b, "\\\\");
                break;
            case '\n': puts_(b, "\\n"); break;
            case '\r': puts_(b, "\\r"); break;
            case '\t': puts_(b, "\\t"); break;
            default:
                if ((unsigned char) *s < 0x20) { snprintf(esc, sizeof esc, "\\u%04x", *s); puts_(b, esc); }
                else put(b, s, 1);
        }
    }
    put(b, "\"", 1);
}

static void print_node(sbuf *b, const jnode *n) {
    char num[64];
    switch (n->type) {
        case J_NULL: puts_(b, "null"); break;
        case J_BOOL: puts_(b, n->num ? "true" : "false"); break;
        case J_NUM:
            if (n->num == (long long) n->num) snprintf(num, sizeof num, "%lld", (long long) n->num);
            else snprintf(num, sizeof num, "%.6g", n->num);
            puts_(b, num);
            break;
        case J_STR: put_string(b, n->str); break;
        case J_ARR:
        case J_OBJ:
            put(b, n->type == J_OBJ ? "{" : "[", 1);
            for (jnode *m = n->child; m; m = m->next) {
                if (m != n->child) put(b, ",", 1);
                if (n->type == J_OBJ) { put_string(b, m->key ? m->key : ""); put(b, ":", 1); }
                print_node(b, m);
            }
            put(b, n->type == J_OBJ ? "}" : "]", 1);
            break;
    }
}

char *json_print(const jnode *n) {
    sbuf b = { NULL, 0, 0 };
    put(&b, "", 0);
    if (n) print_node(&b, n);
    return b.buf;
}

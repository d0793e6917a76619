#!/usr/bin/env python3
"""Stand-in for the app's backend (standard library only): registration, genuine reports and
notifications, as the app's services call them. Usage: server.py PORT [NOTIFICATIONS_JSON]"""
import json
import os
import sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

# The format NotificationService writes: yyyy-MM-dd HH:mm:ssZ
DATE_FORMAT = "%Y-%m-%d %H:%M:%S%z"
REGISTRATION_FIELDS = ("country", "language", "email", "latitude", "longitude", "deviceInfo")

registrations = []
genuine_reports = []


def parse_date(text):
    return datetime.strptime(text, DATE_FORMAT)


class Handler(BaseHTTPRequestHandler):
    notifications = []

    def answer(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_json(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"null")
        except ValueError:
            return None
        return body if isinstance(body, dict) else None

    def do_POST(self):
        body = self.read_json()
        path = urlparse(self.path).path
        if path == "/register":
            if body is None or any(field not in body for field in REGISTRATION_FIELDS):
                return self.answer(400, {"statusCode": "400"})
            registrations.append(body)
            return self.answer(201, {"statusCode": "201"})
        if path == "/notifications":
            try:
                asked = body["lastNotificationDate"]
                since = parse_date(asked)
            except (TypeError, KeyError, ValueError):
                return self.answer(400, {"statusCode": "400"})
            newer = [item for item in self.notifications if parse_date(item["date"]) > since]
            last = max(newer, key=lambda item: parse_date(item["date"]))["date"] if newer else asked
            return self.answer(200, {"items": newer, "lastDate": last})
        self.answer(404, {"statusCode": "404"})

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path != "/genuine":
            return self.answer(404, {"statusCode": "404"})
        if "email" not in query or "genuine" not in query:
            return self.answer(400, {"statusCode": "400"})
        genuine_reports.append({"email": query["email"][0], "genuine": query["genuine"][0]})
        self.answer(200, {"statusCode": "200"})


def main():
    port = int(sys.argv[1])
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "notifications.json")
    with open(data_file, encoding="utf-8") as f:
        Handler.notifications = json.load(f)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main()
